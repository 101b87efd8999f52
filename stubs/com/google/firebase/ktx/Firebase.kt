// Stand-in for the Firebase SDK's ktx entry point (com.google.firebase.ktx.Firebase), which no Maven registry
// here serves: the object that the remoteConfig and analytics extensions hang on.
package com.google.firebase.ktx

object Firebase
