/*
 * Builds a lookup map from each CharDirectionality's numeric value to the entry itself. A shared
 * zero-arity INSTANCE lets callers use the mapper as a function.
 */
package text

import collection.CollectionSizing
import collection.MapSizing
import kotlin.jvm.internal.Lambda
import kotlin.text.CharDirectionality

class CharDirectionalityMapper(arity: Int) :
    Lambda<Map<Int, CharDirectionality>>(arity), () -> Map<Int, CharDirectionality> {

    // Maps each directionality's numeric value to its entry.
    override fun invoke(): Map<Int, CharDirectionality> {
        val entries = CharDirectionality.entries
        // The capacity from MapSizing.capacityFor is raised to at least 16 before the map is
        // built.
        var capacity = MapSizing.capacityFor(CollectionSizing.sizeOrDefault(entries, 10))
        if (capacity < 16) {
            capacity = 16
        }
        // A LinkedHashMap keeps the entries in enum declaration order.
        val map = LinkedHashMap<Int, CharDirectionality>(capacity)
        for (entry in entries) {
            // If two entries shared a value, the later one would replace the earlier.
            map[entry.value] = entry
        }
        return map
    }

    companion object {
        @JvmField
        val INSTANCE = CharDirectionalityMapper(0)
    }
}
