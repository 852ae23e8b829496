package shape

import common.CornerTreatment

/** Corners drawn as quarter circles. */
class RoundedCorner : CornerTreatment
