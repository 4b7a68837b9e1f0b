package com.melvozo.campernight.place_details.review

/**
 * Whether the review screen writes a new review or edits one.
 */
enum class AddReviewMode { ADD, EDIT }
