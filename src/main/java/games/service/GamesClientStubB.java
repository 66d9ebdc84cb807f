/*
 * A package-private, final subclass of GamesApi.ClientBase that adds no members.
 */
package games.service;

final class GamesClientStubB extends GamesApi.ClientBase {

    GamesClientStubB() {
    }
}
