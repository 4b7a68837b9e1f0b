// The kinds of addplace.UiActionReference that are library internals that nothing in the app calls, kept out of its
// when: 1-3 (Firebase's thread checks by thread name or looper), 16-17 and else (a BackNavigator and a
// PickerController that exist nowhere in the app).
package addplace

import android.os.Looper
import backnav.BackNavigator
import picker.PickerController

      /**
       * Kinds 1 to 3 read only the current thread and never touch receiver.
       */
      when (kind) {
          1 -> {
              val threadName = Thread.currentThread().name
              // Kinds 1 to 3 answer thread checks by thread name or looper and return a Boolean
              // rather than Unit.
              return threadName.startsWith("Firebase Background Thread #")
          }
          2 -> {
              val threadName = Thread.currentThread().name
              return threadName.startsWith("Firebase Blocking Thread #")
          }
          3 -> {
              // True whenever the caller is off the main thread.
              return !Looper.getMainLooper().isCurrentThread()
          }
          16 -> {
              (this.receiver as BackNavigator).navigateBack()
              return Unit
          }
          // This does the same as kind 16. Any kind not listed falls to else and casts receiver to
          // PickerController.
          17 -> {
              (this.receiver as BackNavigator).navigateBack()
              return Unit
          }
          else -> {
              (this.receiver as PickerController).dismiss()
              return Unit
          }
      }
