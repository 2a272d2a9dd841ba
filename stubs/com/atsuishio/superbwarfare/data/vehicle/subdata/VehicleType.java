// Stand-in for the vehicle mod: only what dbd calls.
package com.atsuishio.superbwarfare.data.vehicle.subdata;

public enum VehicleType { CAR, TANK, APC, AA, ARTILLERY, DEFENSE, BOAT, AIRPLANE, HELICOPTER, DRONE }
