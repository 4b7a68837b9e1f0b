package com.melvozo.campernight.filters

/**
 * A row of the map filter list: a header, a place type, a rating or a service.
 */
abstract class ListItem
