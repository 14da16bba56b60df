/*
 * Holds one search hit's image link, title and id.
 */
package com.example.my2000.models

data class SearchResultsModel(
    val imageLink: String = "",
    val title: String = "",
    val selfId: String = ""
)
