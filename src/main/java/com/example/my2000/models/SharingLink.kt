/*
 * Holds an optional URL in a Parcelable wrapper; url defaults to null.
 */
package com.example.my2000.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SharingLink(
    val url: String? = null
) : Parcelable
