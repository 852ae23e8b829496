package json

/** The JSON mapping is set up wrongly for a type, e.g. an EnumSet without its element type. */
class JsonConfigException(message: String) : c7.p_2(message)
