package eu.weldador.labcamera.usercontrols;

/**
 * Which components of a kinematics target the diagram shows.
 */
public enum KinTargetState {
	Target_X,
	Target_Y,
	Target_XY
}
