// Stand-in for Firebase (its remote config needs Google's servers): only the members this app calls.
package com.google.firebase.ktx

/** The receiver of Firebase's Kotlin extensions. */
object Firebase
