/*
 * Pairs a DataCustomTypeModel payload with its integer position, orderNumber.
 */
package com.example.my2000.models

data class Section (
	val orderNumber: Int,
	val data: DataCustomTypeModel,
)
