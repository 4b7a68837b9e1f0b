/*
 * Defers a type computation until it is invoked. It holds the resolver, type parameter,
 * attributes, constructor and classifier type. On each call it rebuilds attributes from them and
 * asks the resolver for the result.
 */
package type.resolution

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

// Computes the erased upper bound of the type parameter for the given classifier type
class UpperBoundLambda
(val resolver: JavaTypeResolver, val typeParameter: TypeParameterDescriptor, val attributes: JavaTypeAttributes, val constructor: TypeConstructor, val type: JavaClassifierType) : () -> Any? {

    override fun invoke(): Any? {
        val typeParameterUpperBoundEraser = resolver.d
        // If a() returns null, null is passed on as the value for the next attributes copy.
        val typeParameterUpperBound = constructor.a()?.u()
        val attributesWithoutExpectedType = JavaTypeAttributes.e(attributes, null, false, null, typeParameterUpperBound, 31)
        val upperBoundAttributes = JavaTypeAttributes.e(attributesWithoutExpectedType, null, type.t(), null, null, 59)
        // Nothing is cached, so each invoke repeats the work.
        return typeParameterUpperBoundEraser.b(typeParameter, upperBoundAttributes)
    }
}
