// Stand-in for com.google.firebase:firebase-functions (not served): what a callable returned.
package com.google.firebase.functions

class HttpsCallableResult internal constructor(val data: Any?)
