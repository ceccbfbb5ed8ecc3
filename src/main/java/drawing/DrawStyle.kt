package drawing

/** How a shape is drawn: filled, or stroked with a StrokeStyle. */
abstract class DrawStyle
