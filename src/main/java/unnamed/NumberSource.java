package unnamed;

/**
 * A number that NumericPickerScreen shows, steps and sets.
 */
interface NumberSource {
	int getValue();

	void setValue(Integer value);

	void increment();

	void decrement();
}
