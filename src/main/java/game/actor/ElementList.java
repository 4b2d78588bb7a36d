package game.actor;

import game.ObjectList;

public class ElementList extends ObjectList {
}
