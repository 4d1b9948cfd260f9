package lanmeno.personal;

/*
 * Custom class which takes in the position and size parameters for an on-screen widget
 * Individual widget values are private; accessible only via getters/setters
 * Get/set individual values, or give four values to constructor
 * Return the four values, too (float)
 */

public class WidgetPlaceSize {
    /**
     * x and y mark the top-left corner in the parent component's pixel space. IsInsideWidget tests
     * the open area from x to x + width and from y to y + height.
     */
    private float XPosition = 0.0f;
    private float YPosition = 0.0f;
    private float WidgetWidth = 0.0f;
    private float WidgetHeight = 0.0f;

    /*
     * First our constructors - if no parameters, all values stay at zero
     */
    public WidgetPlaceSize() {}

    /*
     * Constructor which takes in values for position and size
     */

    public WidgetPlaceSize (float XP, float YP, float WW, float WH)
    {
        // The no-argument constructor adds nothing beyond the zero defaults.
        this(); // calls main constructor to define basic values
        this.XPosition = XP;
        this.YPosition = YP;
        this.WidgetWidth = WW;
        this.WidgetHeight = WH;
    }

    /*
     * Set and get XPosition
     */

    public float getXPosition() {return this.XPosition;}
    public void setXPosition(float XP) {this.XPosition = XP;}

    /*
     * Set and get YPosition
     */

    public float getYPosition() {return this.YPosition;}
    public void setYPosition(float YP) {this.YPosition = YP;}

    /*
     * Set and get WidgetWidth
     */

    public float getWidgetWidth() {return this.WidgetWidth;}
    /**
     * Values are not checked. A zero or negative width or height makes IsInsideWidget never report
     * a hit.
     */
    public void setWidgetWidth(float WW) {this.WidgetWidth = WW;}

    /*
     * Set and get WidgetHeight
     */

    public float getWidgetHeight() {return this.WidgetHeight;}
    public void setWidgetHeight(float WH) {this.WidgetHeight = WH;}

}
