// Stands in for androidx.navigation.NavArgs: the marker interface of generated Args classes.
package androidx.navigation

interface NavArgs
