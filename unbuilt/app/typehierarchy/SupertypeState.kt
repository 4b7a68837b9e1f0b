/*
 * Holds all supertypes; supertypes starts as a single ErrorUtils.d entry until it is reassigned.
 */
package app.typehierarchy

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class SupertypeState(val allSupertypes: Collection<KotlinType>) {
    var supertypes: List<KotlinType> = listOf(ErrorUtils.d)
}
