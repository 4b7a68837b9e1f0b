/*
 * Kind 0 ignores its argument and makes a new SupertypeState whose allSupertypes holds one
 * ErrorUtils.d entry. Other kinds render a KotlinType with toString.
 */
package app.typehierarchy

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class SupertypeStateFactory(val kind: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any = when (kind) {
        0 -> SupertypeState(listOf(ErrorUtils.d))
        else -> (it as KotlinType).toString()
    }

    companion object {
        @JvmField val stateFactory =
            SupertypeStateFactory(0)
        @JvmField val stringMapper =
            SupertypeStateFactory(1)
    }
}
