/*
 * Groups five event-store limits into one immutable value, with DEFAULT as a shared preset.
 * Equality and hashing cover all five fields, so two configs built from the same numbers are
 * interchangeable as keys.
 */
package app.store

/**
 * Configurable parameters for the event store.
 */
class EventStoreConfig(
    val maxStorageSizeInBytes: Long,
    val loadBatchSize: Int,
    val criticalSectionEnterTimeoutMs: Int,
    val eventCleanUpAge: Long,
    val maxBlobByteSizePerRow: Int,
) {

    companion object {
        /**
         * 10485760 is 10 × 1024 × 1024 bytes, 10000 ms is 10 seconds, and 81920 is 80 × 1024.
         */
        @JvmField
        val DEFAULT =
            EventStoreConfig(
                10485760L,
                200,
                10000,
                604800000L,
                81920,
            )
    }


    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is EventStoreConfig) {
            val that = other
            // All five fields must match; any single difference makes the configs unequal.
            return ((this.maxStorageSizeInBytes
                    == that.maxStorageSizeInBytes)
                    && (this.loadBatchSize
                    == that.loadBatchSize)
                    && (this.criticalSectionEnterTimeoutMs
                    == that.criticalSectionEnterTimeoutMs)
                    && (this.eventCleanUpAge
                    == that.eventCleanUpAge)
                    && (this.maxBlobByteSizePerRow
                    == that.maxBlobByteSizePerRow))
        }
        return false
    }

    override fun hashCode(): Int {
        var h = 1
        // Each field is mixed in by multiplying the running value by 1000003 and then xoring in
        // the field, starting from 1.
        h *= 1000003
        // Long fields are folded by xoring their high 32 bits into their low 32 bits before
        // truncating to Int. For example, 4294967296 (2^32) becomes 1.
        h = h xor (this.maxStorageSizeInBytes xor (maxStorageSizeInBytes ushr 32)).toInt()
        h *= 1000003
        h = h xor this.loadBatchSize
        h *= 1000003
        h = h xor this.criticalSectionEnterTimeoutMs
        h *= 1000003
        h = h xor (this.eventCleanUpAge xor (eventCleanUpAge ushr 32)).toInt()
        h *= 1000003
        h = h xor this.maxBlobByteSizePerRow
        return h
    }

    override fun toString(): String {
        return (("EventStoreConfig{"
                + "maxStorageSizeInBytes=" + maxStorageSizeInBytes
                + ", loadBatchSize=" + loadBatchSize
                + ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs
                + ", eventCleanUpAge=" + eventCleanUpAge
                + ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow
                + "}"))
    }

}
