// Kinds of addplace.ClickHandler kept out of its when: 9 (the my-reviews translation toggle; it goes back
// when ReviewViewHolder and TranslationResultHandler build) and else (a ClickOwner/ClickItem pair that
// exists nowhere and that no caller passes: library internals, no job reaches it).
package addplace

        when (kind) {
            // This is the same translation toggle as kind 4, for contributions reviews in the user
            // profile.
            9 -> {
                val viewHolder = target as ReviewViewHolder
                val review = args as ContributionsReview
                when (viewHolder.state) {
                    is TranslationIdle -> {
                        val text = viewHolder.descriptionView.text.toString()
                        Analytics.log("translate_review", emptyMap())
                        viewHolder.state = TranslationInProgress
                        val language = Locale.getDefault().language
                        val request = TranslationRequest(text, language)
                        val callback = TranslationResultHandler(viewHolder)
                        (viewHolder.translationService.endpoints as TranslationsEndpoint).translate(request)
                            .enqueue(callback)
                    }
                    is TranslatedText -> {
                        viewHolder.state = TranslationIdle
                    }
                    is TranslationInProgress -> {}
                }
                viewHolder.bind(review)
            }
            else -> {
                // Any kind not listed above falls back to the generic ClickOwner path, which must
                // be paired with a ClickItem.
                val owner = target as ClickOwner
                owner.onItemClick(args as ClickItem)
            }
        }
