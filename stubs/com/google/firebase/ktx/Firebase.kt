// Stands in for Firebase's Kotlin entry point Firebase, which the products' extensions hang on.
package com.google.firebase.ktx

object Firebase
