package shape

import common.CornerTreatment

/** Corners cut off by a straight line. */
class CutCorner : CornerTreatment
