package input

import keyboard.KeyEventDispatcher

/** A key event sent on the key-event channel, waiting for its reply; callback takes the answer. */
class LegacyKeyHandler(val callback: KeyEventDispatcher.PendingEvent.Callback)
