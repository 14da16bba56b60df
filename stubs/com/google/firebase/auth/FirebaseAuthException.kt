// Stand-in for com.google.firebase:firebase-auth (not served): a failed sign-in or sign-up.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)
