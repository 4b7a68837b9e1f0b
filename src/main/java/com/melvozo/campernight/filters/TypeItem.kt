/*
 * Filter list row pairing a place type with its selection state.
 */
package com.melvozo.campernight.filters

import com.melvozo.campernight.model.PlaceType

class TypeItem(val type: PlaceType, val selected: Boolean) : ListItem()
