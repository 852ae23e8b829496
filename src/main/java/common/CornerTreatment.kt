package common

/** How a shape draws its corners. */
interface CornerTreatment
