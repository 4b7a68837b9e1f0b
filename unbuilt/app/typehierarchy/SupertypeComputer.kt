/*
 * Acts as a callback for supertype work, chosen by kind. Kind 0 gets a type constructor's
 * supertypes; for an AbstractTypeConstructor it adds the stored SupertypeState's allSupertypes to
 * i(). Kind 1 passes a KotlinType to m on the captured constructor. Other kinds fill a
 * SupertypeState's supertypes, using new kind 0 and kind 1 instances as callbacks.
 */
package app.typehierarchy

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

class SupertypeComputer(val typeConstructor: AbstractTypeConstructor, val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            val typeConstructor = p1 as TypeConstructor

            (typeConstructor as? AbstractTypeConstructor)?.let { abstractTypeConstructor ->
                val allSupertypes =
                    (abstractTypeConstructor.b.invoke() as SupertypeState).allSupertypes
                abstractTypeConstructor.i() + allSupertypes
            } ?: typeConstructor.b()
        }
        1 -> typeConstructor.m(p1 as KotlinType)
        else -> {
            val supertypeState = p1 as SupertypeState

            // An empty result falls back to a one-item list from h(), or to an empty list when h()
            // gives null.
            val computedSuperTypes = typeConstructor.j().a(
                typeConstructor,
                supertypeState.allSupertypes,
                SupertypeComputer(typeConstructor, 0),
                SupertypeComputer(typeConstructor, 1)
            ).ifEmpty { typeConstructor.h()?.let { listOf(it) } ?: emptyList() }

            supertypeState.supertypes = typeConstructor.l(computedSuperTypes as? List<KotlinType> ?: computedSuperTypes.toList())
            Unit
        }
    }
}
