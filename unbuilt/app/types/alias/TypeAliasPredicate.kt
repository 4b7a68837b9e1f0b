/*
 * Predicates over UnwrappedType that look at the classifier behind the type's constructor. Kind 0
 * accepts only a type parameter whose containing declaration is a type alias; any other kind
 * accepts either a type alias or any type parameter. Two shared instances cover these cases, both
 * with arity 1 to match the single argument.
 */
package app.types.alias

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

class TypeAliasPredicate(
    arity: Int,
    private val kind: Int,
) : Lambda<Boolean>(arity), (UnwrappedType) -> Boolean {

    override fun invoke(type: UnwrappedType): Boolean {
        when (kind) {
            // A type parameter declared by a type alias
            0 -> {
                // declarationDescriptor may be null, and the is checks below then return false.
                val descriptor: ClassifierDescriptor? = type.constructor.declarationDescriptor
                return descriptor is TypeParameterDescriptor && descriptor.containingDeclaration is TypeAliasDescriptor
            }

            else -> {
                val descriptor: ClassifierDescriptor? = type.constructor.declarationDescriptor
                return descriptor is TypeAliasDescriptor || descriptor is TypeParameterDescriptor
            }
        }

    }


    companion object {
        @JvmField
        val TYPE_PARAMETER_ALIAS = TypeAliasPredicate(1, 0)

        @JvmField
        val ALIAS_OR_TYPE_PARAMETER = TypeAliasPredicate(1, 1)
    }

}
