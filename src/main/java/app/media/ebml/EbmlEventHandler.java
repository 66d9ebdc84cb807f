package app.media.ebml;

import i2.f2_2;

import java.io.IOException;

import n2.j_2;

/**
 * Receives events decoded from an EBML file. The methods defined in this interface represent
 * all the event types that can be fired.
 */
public interface EbmlEventHandler {

    /**
     * Called when an integer element has been fully parsed.
     *
     * @param id The integer identification number of the element.
     * @param value The integer value parsed for this element.
     */
    void onIntegerElement(int id, long value) throws f2_2;

    /**
     * Called when an unsigned integer element has been fully parsed.
     *
     * @param id The integer identification number of the element.
     * @param value The unsigned integer value parsed for this element.
     */
    void onUnsignedElement(int id, long value, long minBoundValue) throws f2_2;

    /**
     * Called when a string element has been fully parsed.
     *
     * @param id The integer identification number of the element.
     * @param value The string value parsed for this element.
     */
    void onStringElement(int id, String value) throws f2_2;

    /**
     * Called when float element has been fully parsed.
     *
     * @param id The integer identification number of the element.
     * @param value The float value parsed for this element.
     */
    void onFloatElement(int id, double value) throws f2_2;

    /**
     * Called when a binary element is encountered and its data can be read from its reading position.
     *
     * @param id The integer identification number of the element.
     * @param contentSize The size of the binary content that can be read from the given input (at its current position).
     * @param input An {@link j_2} to read the binary data from.
     */
    void onBinaryElement(int id, int contentSize, j_2 input) throws IOException;

    /** Called when the end of a Master element is encountered. */
    void onMasterElementEnd(int id) throws f2_2;

    /** Gets the EBML type of an element with integer ID {@code id}. */
    int getElementType(int id);

    /** Returns whether an element of an integer ID is an EBML Master element. */
    boolean isMasterElement(int id);
}
