/*
 * Holds one fan's name, as parsed from the fans list answer.
 */
package app.model.response

class FansData(val name: String = "")
