/*
 * Filter list row pairing a place service with its selection state.
 */
package com.melvozo.campernight.filters

import com.melvozo.campernight.model.PlaceService

class ServiceItem(val service: PlaceService, val selected: Boolean) : ListItem()
