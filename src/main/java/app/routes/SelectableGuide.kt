/*
 * Pairs a guide with whether its checkbox is shown checked in the list.
 */
package app.routes

import com.melvozo.campernight.model.Guide

data class SelectableGuide(val guide: Guide, val isSelected: Boolean)
