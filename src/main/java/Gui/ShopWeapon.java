/*
 * Shop tab labelled as weapons, with an empty quest name.
 */
package Gui;

public class ShopWeapon extends Shop{
       public ShopWeapon(){
           this.nameTab="Vũ khí";
           this.nameQuest = "";
       }
}
