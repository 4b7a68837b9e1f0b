/*
 * Prefixes a class name with "(raw) ", so Foo becomes "(raw) Foo".
 */
package type.resolution

object RawTypeLabeler : Function1<String, String> {
    override fun invoke(clazz: String): String {
        return "(raw) $clazz"
    }
}
