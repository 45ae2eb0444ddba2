package com.quavilio.jcarnac2d.edit;

//////////////////////////////////////////////////////////////////////////////
// The following class stores creation information for andrawing arc shapes
// It uses it to easily pass the relavant implementation data 
//////////////////////////////////////////////////////////////////////////////
class ArcShapeSetupData 
{

	/////////////////////////////////////////////////////////////////////////
	// The Constructor of the data. Takes starting angle, extent and type of arc
	/////////////////////////////////////////////////////////////////////////

	ArcShapeSetupData ( double stAngle , double extAngle , int Type )
	{
		startAngle = stAngle;
		extentOfAngle = extAngle;
		typeOfArc = Type;
	}

	////////////////////////////////////////////////////////////////////////
	// The copy constructor
	////////////////////////////////////////////////////////////////////////

	ArcShapeSetupData ( ArcShapeSetupData arcData )
	{
		startAngle = arcData.startAngle;
		extentOfAngle = arcData.extentOfAngle;
		typeOfArc = arcData.typeOfArc;
	}

	////////////////////////////////////////////////////////////////////////
	// A copy function that can copy the contents of one 
	// object to another. 
	////////////////////////////////////////////////////////////////////////

	public void Copy ( ArcShapeSetupData source )
	{
		startAngle = source.startAngle;
		extentOfAngle = source.extentOfAngle;
		typeOfArc = source.typeOfArc;
	}

	// Data members
	public double startAngle;
	public double extentOfAngle;
	public int    typeOfArc;
}
