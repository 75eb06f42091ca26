/*
 * Rounds a BigDecimal to two decimals, halves upward: 2.345 becomes 2.35.
 */
package app.core

import java.math.BigDecimal
import java.math.RoundingMode

internal fun BigDecimal.roundCurrency(): BigDecimal = setScale(2, RoundingMode.HALF_UP)
