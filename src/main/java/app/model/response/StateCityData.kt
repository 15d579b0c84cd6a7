/*
 * Holds the name of one entry in the states list answer.
 */
package app.model.response

class StateCityData(val name: String = "")
