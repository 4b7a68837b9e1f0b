/*
 * Provides string-to-number helpers that return null instead of throwing on bad input, plus one
 * helper that always throws NumberFormatException. Doubles must first match DecimalValidator's
 * regex. Ints and longs are parsed by hand: an optional sign, then decimal digits accumulated as a
 * negative value against a limit. Before each multiplication the value is checked against a
 * pre-multiply bound, and before each subtraction against the limit plus the digit, so overflow is
 * caught before it happens.
 */
package text

abstract class NumberParsing : BaseStringFunctions() {

    companion object {

        /**
         * The declared return is Unit, but the function never returns normally.
         */
        @JvmStatic
        fun numberFormatError(s: String) {
            throw NumberFormatException("Invalid number format: '$s'")
        }

        @JvmStatic
        fun parseDoubleOrNull(s: String): Double? {
            try {
                if (DecimalValidator.regex.matches(s)) {
                    return s.toDouble()
                }
                return null
            } catch (e: NumberFormatException) {
                return null
            }
        }

        // Digits are accumulated as a negative number so that Int.MIN_VALUE parses without overflow.
        @JvmStatic
        fun parseIntOrNull(s: String): Int? {
            kotlin.text.a_2.a(10)
            val length = s.length
            // The empty string yields null.
            if (length == 0) {
                return null
            }
            val firstChar = s[0]
            // The limit is the negated largest value allowed: -Int.MAX_VALUE for positive results,
            // Int.MIN_VALUE for negative ones.
            var limit = -2147483647
            var index: Int
            val isNegative: Boolean
            // Any first character below '0' must be a sign. A lone sign yields null, and any other
            // such character yields null too.
            if (firstChar < '0') {
                index = 1
                if (length == 1) {
                    return null
                }
                if (firstChar == '-') {
                    limit = Int.MIN_VALUE
                    isNegative = true
                } else {
                    if (firstChar != '+') {
                        return null
                    }
                    isNegative = false
                }
            } else {
                index = 0
                isNegative = false
            }
            // This is the starting threshold. The first time result drops below it, it is replaced
            // by limit / 10, and a result still below that means overflow. Once it has been
            // replaced, any result below it returns null at once.
            var limitBeforeMul = -59652323
            var result = 0
            while (index < length) {
                // Character.digit also accepts non-ASCII decimal digits, and it returns -1 for
                // anything else, which yields null.
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) {
                    return null
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -59652323) {
                        return null
                    }
                    limitBeforeMul = limit / 10
                    if (result < limitBeforeMul) {
                        return null
                    }
                }
                val scaled = result * 10
                // For 2147483648, after 214748364 the result is -214748364 and scaled is
                // -2147483640. Since -2147483647 + 8 = -2147483639, scaled is smaller and the
                // result is null. With a final 7 the bound is -2147483640, so the check passes and
                // 2147483647 is returned.
                if (scaled < limit + digit) {
                    return null
                }
                result = scaled - digit
                index++
            }
            // For -12 the result is -12 and is returned as is; for 12 the same -12 is negated.
            return if (isNegative) result else -result
        }

        // Digits are accumulated as a negative number so that Long.MIN_VALUE parses without overflow.
        @JvmStatic
        fun parseLongOrNull(s: String): Long? {
            kotlin.text.a_2.a(10)
            val length = s.length
            if (length == 0) {
                return null
            }
            val firstChar = s[0]
            // The limit is -Long.MAX_VALUE for positive results and becomes Long.MIN_VALUE after a
            // minus sign.
            var limit = -9223372036854775807L
            var index = 0
            val isNegative: Boolean
            if (firstChar < '0') {
                if (length == 1) {
                    return null
                }
                index = 1
                if (firstChar == '-') {
                    limit = Long.MIN_VALUE
                    isNegative = true
                } else {
                    if (firstChar != '+') {
                        return null
                    }
                    isNegative = false
                }
            } else {
                isNegative = false
            }
            var result = 0L
            // This starting threshold works like the one in parseIntOrNull: it is swapped once for
            // limit / 10, and a later drop below the bound means overflow.
            var limitBeforeMul = -256204778801521550L
            while (index < length) {
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) {
                    return null
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -256204778801521550L) {
                        return null
                    }
                    limitBeforeMul = limit / 10
                    if (result < limitBeforeMul) {
                        return null
                    }
                }
                val scaled = result * 10
                val digitValue = digit.toLong()
                // The digit is widened to Long before adding, so limit + digitValue is computed in
                // 64 bits.
                if (scaled < limit + digitValue) {
                    return null
                }
                result = scaled - digitValue
                index++
            }
            // Only a negative result can hold Long.MIN_VALUE. Positive input never goes below
            // -Long.MAX_VALUE, so negating it cannot overflow.
            return if (isNegative) result else -result
        }
    }
}
