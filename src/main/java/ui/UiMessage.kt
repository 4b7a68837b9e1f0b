package ui

/**
 * A message for the screen, such as the Success or Failure of an upload.
 */
abstract class UiMessage
