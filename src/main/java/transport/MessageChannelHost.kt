package transport

/** Hosts a channel's work; worker runs it. */
class MessageChannelHost(val worker: Runnable)
