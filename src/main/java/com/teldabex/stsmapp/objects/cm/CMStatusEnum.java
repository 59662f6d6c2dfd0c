/*
 * Gives each CM status an integer code. The codes do not follow declaration order: OPEN is ordinal
 * 0 but value 3, so use getValue() rather than ordinal().
 */
package com.teldabex.stsmapp.objects.cm;

public enum CMStatusEnum {

	OPEN(3), COMPLETE(1), Accepted(4), WorkInProcess(5), Pending(2);

	private int value;

	CMStatusEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
