// Stands in for Zelory's Compression: the constraints an image is brought within.
package id.zelory.compressor

import id.zelory.compressor.constraint.Constraint

class Compression {
    internal val constraints: MutableList<Constraint> = mutableListOf()

    fun constraint(constraint: Constraint) {
        constraints.add(constraint)
    }
}
