package com.melvozo.campernight.filters

/**
 * Section title row of the map filter list.
 */
class HeaderItem(val title: String) : ListItem()
