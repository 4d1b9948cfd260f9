package lanmeno.personal;

import java.util.Random;

/*
 * Custom class which holds the angles of one arc of the about window's animation
 * Each step turns the arc and lets it grow and shrink; all angles are in degrees
 * Every instance starts from its own random angle and speeds
 */

public class MovingArc {

    private double ArcStartingAngle;
    private double ArcExtentAngle;
    private double TurnSpeed; // degrees per step, negative turns clockwise
    private double GrowSpeed; // degrees per step the extent changes by
    private final double MinimumExtent = 20.0;
    private final double MaximumExtent = 320.0;

    public MovingArc()
    {
        Random random = new Random();
        ArcStartingAngle = random.nextDouble() * 360.0;
        ArcExtentAngle = MinimumExtent + random.nextDouble() * (MaximumExtent - MinimumExtent);
        TurnSpeed = (0.5 + random.nextDouble() * 2.5) * (random.nextBoolean() ? 1.0 : -1.0);
        GrowSpeed = 0.2 + random.nextDouble() * 1.3;
    }

    /*
     * One step of the animation
     */

    public void calculateNewArcValues()
    {
        ArcStartingAngle = (ArcStartingAngle + TurnSpeed + 360.0) % 360.0;
        ArcExtentAngle = ArcExtentAngle + GrowSpeed;
        // turn back at either limit
        if (ArcExtentAngle > MaximumExtent || ArcExtentAngle < MinimumExtent) {GrowSpeed = -GrowSpeed;}
    }

    public double getArcStartingAngle() {return ArcStartingAngle;}

    public double getArcExtentAngle() {return ArcExtentAngle;}

    public double getArcEndingAngle() {return ArcStartingAngle + ArcExtentAngle;}

}
