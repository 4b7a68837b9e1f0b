// Stands in for the Compressor library's Compression: the constraints a compress call applies (the
// callers here add none).
package id.zelory.compressor.constraint

class Compression
