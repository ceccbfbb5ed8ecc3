// Stand-in for the Firebase Kotlin entry object (Firebase is not served): what the extensions hang on.
package com.google.firebase.ktx

object Firebase
