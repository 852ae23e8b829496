package json

/** The JSON mapping is set up wrongly for a type, e.g. an EnumSet without its element type. */
typealias JsonConfigException = com.google.gson.JsonIOException
