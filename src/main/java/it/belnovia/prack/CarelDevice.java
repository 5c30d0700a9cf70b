/*
 * Models a controller as counts of digital inputs and outputs, analog inputs and outputs,
 * solid-state relays and 4-20mA sensors, plus a few flags. Each static factory returns a new
 * object with fixed counts for one size. sumTo combines two devices into a new total and leaves
 * both operands unchanged.
 */
package it.belnovia.prack;

public class CarelDevice {
	
	/**
	 * Type codes that the factories store in Type; each factory uses its own code, from 1 to 6.
	 */
	public static final int SMALL = 1;
	public static final int MEDIUM = 2;
	public static final int MEDIUMDRIVER = 3;
	public static final int MEDIUMDRIVER_BUILTIN = 4;
	public static final int LARGE = 5;
	public static final int LARGEDRIVER_EXTERNAL = 6;


	public String Name;
	public int Type;
	
	//Digital input
	public int DI;
	
	//Digital output
	public int DO;
	
	//Analog output
	public int AO;
	
	//Analog input
	public int AI;

	//Relè statico
	public int SSR;
	
	//Sensor 4-20mA
	public int PRESS;
	
	//driver
	public boolean Driver;
	
	//Reference device
	public CarelDevice reference;
	
	//Display
	public static final int DISPLAY_BUILTIN = 1;
	/**
	 * The display codes do not follow declaration order: built-in is 1, none is 2 and external is
	 * 3. Compare Display against these constants, not against a numeric range.
	 */
	public static final int DISPLAY_EXTERNAL = 3;
	public static final int DISPLAY_NONE = 2;
	public int Display;
	
	//use/no use
	public boolean Use;
	public boolean BuiltIn;
	
	public boolean ExternalDriver;
	
	/**
	 * Every factory sets Name, Type, the six counts and the Driver, BuiltIn and ExternalDriver
	 * flags. Display, Use and reference keep their defaults of 0, false and null.
	 */
	public static CarelDevice getSmallInstance(){
		CarelDevice ret = new CarelDevice();
		ret.DI = 8;
		ret.DO = 8;
		ret.SSR = 2;
		ret.AI = 5;
		ret.AO = 4;
		ret.PRESS = 4;
		ret.Driver = false;
		ret.Name = "SMALL";
		ret.BuiltIn = false;
		ret.ExternalDriver = false;
		ret.Type = SMALL;
		return ret;
	}
	
	public static CarelDevice getMediumInstance(){
		CarelDevice ret = new CarelDevice();
		ret.DI = 14;
		ret.DO = 13;
		ret.SSR = 4;
		ret.AI = 8;
		ret.AO = 4;
		ret.PRESS = 6;
		ret.Driver = false;
		ret.Name = "MEDIUM";
		ret.BuiltIn = false;
		ret.ExternalDriver = false;
		ret.Type = MEDIUM;
		return ret;
	}
	
	public static CarelDevice getMediumDriverInstance(){
		CarelDevice ret = new CarelDevice();
		ret.DI = 14;
		ret.DO = 13;
		ret.SSR = 4;
		ret.AI = 8;
		ret.AO = 4;
		ret.PRESS = 6;
		ret.Driver = true;
		ret.Name = "MEDIUM + DRIVER";
		ret.BuiltIn = false;
		ret.ExternalDriver = false;
		ret.Type = MEDIUMDRIVER;
		return ret;
	}
	
	public static CarelDevice getMediumDriverBuiltInInstance(){
		CarelDevice ret = new CarelDevice();
		ret.DI = 14;
		ret.DO = 13;
		ret.SSR = 4;
		ret.AI = 8;
		ret.AO = 4;
		ret.PRESS = 6;
		ret.Driver = true;
		ret.Name = "MEDIUM + DRIVER\nBUILT IN";
		ret.BuiltIn = false;
		ret.ExternalDriver = false;
		ret.Type = MEDIUMDRIVER_BUILTIN;
		return ret;
	}
	
	public static CarelDevice getLargeInstance(){
		CarelDevice ret = new CarelDevice();
		ret.DI = 18;
		ret.DO = 18;
		ret.SSR = 6;
		ret.AI = 10;
		ret.AO = 6;
		ret.PRESS = 6;
		ret.Driver = false;
		ret.Name = "LARGE";
		ret.BuiltIn = false;
		ret.ExternalDriver = false;
		ret.Type = LARGE;
		return ret;
	}
	
	/**
	 * Driver stays false here while ExternalDriver is true. Code that tests Driver, including the
	 * ORed flag in sumTo, therefore does not count this size as having a driver.
	 */
	public static CarelDevice getLargeDriverInstance(){
		CarelDevice ret = new CarelDevice();
		ret.DI = 18;
		ret.DO = 18;
		ret.SSR = 6;
		ret.AI = 10;
		ret.AO = 6;
		ret.PRESS = 6;
		ret.Driver = false;
		ret.Name = "LARGE + DRIVER\nEXTERNAL";
		ret.BuiltIn = false;
		ret.ExternalDriver = true;
		ret.Type = LARGEDRIVER_EXTERNAL;
		return ret;
	}

	/**
	 * Adds the counts field by field. For example, SMALL plus MEDIUM gives DI 8+14=22 and SSR
	 * 2+4=6. Driver is true if either side has it. Name, Type, reference, Display and the other
	 * flags of the result stay at their defaults. c must not be null.
	 */
	public CarelDevice sumTo(CarelDevice c) {
		CarelDevice r = new CarelDevice();
		r.DI = c.DI + this.DI;
		r.DO = c.DO + this.DO;
		r.AI = c.AI + this.AI;
		r.AO = c.AO + this.AO;
		r.SSR = c.SSR + this.SSR;
		r.PRESS = c.PRESS + this.PRESS;
		r.Driver = c.Driver || this.Driver;
		return r;
	}
}
