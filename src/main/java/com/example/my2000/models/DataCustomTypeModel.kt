/*
 * Plain mutable holder grouping HomeSinglePoster items with a title and style string.
 */
package com.example.my2000.models

data class DataCustomTypeModel(
    var items: List<HomeSinglePoster>,
    var title: String,
    var style: String
)
