// Stand-in for com.google.firebase:firebase-auth (not served): a profile change (display name).
package com.google.firebase.auth

class UserProfileChangeRequest private constructor(val displayName: String?) {

    class Builder {
        private var displayName: String? = null

        fun setDisplayName(displayName: String?): Builder {
            this.displayName = displayName
            return this
        }

        fun build() = UserProfileChangeRequest(displayName)
    }
}
